/*
 * Renders a Dialog model as a Material 3 alert dialog in Compose. CustomAlertDialog fills each
 * AlertDialog slot with a private composable that reads the same Dialog. Buttons in the confirm
 * slot report the tapped action's position in dialog.actions through onSelect. Cancel-style
 * actions go to the dismiss slot and call only onDismiss. Text styling depends on the action's
 * style and on which button layout was chosen, and the body stacks an optional image and
 * description above an optional message.
 */
package dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog

/**
 * onDismissRequest is empty, so outside taps and back presses do not close the dialog; it goes
 * away only when the caller reacts to onSelect or onDismiss.
 */
@Composable
fun CustomAlertDialog(
  modifier: Modifier = Modifier,
  dialog: Dialog,
  onSelect: (Int) -> Unit,
  onDismiss: (() -> Unit)? = null
) = AlertDialog(
  onDismissRequest = { },
  confirmButton = { dialogAction(dialog, onSelect) },
  modifier = modifier.defaultMinSize(minHeight = 70.dp),
  dismissButton = { cancelAction(dialog, onDismiss) },
  icon = null,
  title = if (dialog.title != null) {
    { dialogTitle(dialog) }
  } else {
    // A null title slot makes AlertDialog leave out the title area entirely, which is what lets
    // dialogTitle assume the title is present.
    null
  },
  text = { dialogText(dialog) }
)

/**
 * Reached only when dialog.title is non-null, so the !! below cannot throw when called from
 * CustomAlertDialog.
 */
@Composable
private fun dialogTitle(dialog: Dialog) = Text(
  fontWeight = FontWeight.Bold,
  text = dialog.title!!,
  fontSize = 16.sp,
  lineHeight = 21.sp
)

/**
 * Every Cancel action gets its own button, and all of them share onDismiss. None of them calls
 * onSelect, so their indices are never reported. With onDismiss null, these buttons do nothing.
 */
@Composable
private fun cancelAction(dialog: Dialog, onDismiss: (() -> Unit)?) =
  dialog.actions.filter { it.style == Dialog.ActionStyle.Cancel }.forEach { action ->
    TextButton(
      onClick = {
        onDismiss?.invoke()
      },
      content = { cancelActionButton(action) }
    )
  }

/**
 * Cancel actions hit the else branches here and are skipped, since cancelAction draws them.
 * Indices still count them, so for [Cancel, Main] the Main button reports 1. A single Destructive
 * action is enough to pick the first layout, so [Main, Destructive] skips the Row even with two
 * actions.
 */
@Composable
private fun dialogAction(
  dialog: Dialog,
  onSelect: (Int) -> Unit
) {
  // More than three actions or a destructive one: buttons go straight into the dialog's button area,
  // otherwise they share a single row.
  when {

    (dialog.actions.size > 3 || dialog.actions.any { it.style == Dialog.ActionStyle.Destructive }) ->
      dialog.actions.forEachIndexed { index, action ->
        when (action.style) {
          Dialog.ActionStyle.Main -> TextButton(
            onClick = { onSelect.invoke(index) },
            content = { mainActionButtonOnly(action) }
          )
          Dialog.ActionStyle.Default -> TextButton(
            onClick = { onSelect.invoke(index) },
            content = { defaultActionButtonOnly(action) }
          )
          Dialog.ActionStyle.Destructive -> TextButton(
            onClick = { onSelect.invoke(index) },
            content = { destructiveActionButtonOnly(action) }
          )
          else -> Unit
        }
      }
    else ->
      Row(Modifier, Arrangement.End, Alignment.CenterVertically) {
        // Arrangement.End packs the buttons against the right edge in list order.
        dialog.actions.forEachIndexed { index, action ->
          when (action.style) {
            Dialog.ActionStyle.Main -> TextButton(
              onClick = { onSelect.invoke(index) },
              content = { mainActionButton(action) }
            )
            Dialog.ActionStyle.Default -> TextButton(
              onClick = { onSelect.invoke(index) },
              content = { defaultActionButton(action) }
            )
            Dialog.ActionStyle.Destructive -> TextButton(
              onClick = { onSelect.invoke(index) },
              content = { destructiveActionButton(action) }
            )
            else -> Unit
          }
        }
      }
  }
}

/**
 * Bold text in the small-text color, which sets cancel buttons apart from the tinted main and
 * default ones.
 */
@Composable
private fun RowScope.cancelActionButton(action: Dialog.Action) = Text(
  fontWeight = FontWeight.Bold,
  fontSize = 14.sp,
  text = action.text,
  lineHeight = 19.sp,
  color = colorResource(R.color.qk_theme_small_text_color)
)

@Composable
private fun RowScope.mainActionButton(action: Dialog.Action) = Text(
  fontWeight = FontWeight.Bold,
  fontSize = 14.sp,
  text = action.text,
  lineHeight = 19.sp,
  color = colorResource(R.color.qk_theme_tint)
)

/**
 * Styled the same as mainActionButton. The Only variants serve the layout without a Row, so each
 * layout can be restyled on its own.
 */
@Composable
private fun RowScope.mainActionButtonOnly(action: Dialog.Action) = Text(
  fontWeight = FontWeight.Bold,
  fontSize = 14.sp,
  text = action.text,
  lineHeight = 19.sp,
  color = colorResource(R.color.qk_theme_tint)
)

@Composable
private fun RowScope.defaultActionButton(action: Dialog.Action) = Text(
  fontSize = 14.sp,
  text = action.text,
  lineHeight = 19.sp,
  color = colorResource(R.color.qk_theme_tint)
)

@Composable
private fun RowScope.defaultActionButtonOnly(action: Dialog.Action) = Text(
  fontSize = 14.sp,
  text = action.text,
  lineHeight = 19.sp,
  color = colorResource(R.color.qk_theme_tint)
)

/**
 * Destructive actions differ from default ones only in color.
 */
@Composable
private fun RowScope.destructiveActionButton(action: Dialog.Action) = Text(
  fontSize = 14.sp,
  text = action.text,
  lineHeight = 19.sp,
  color = colorResource(R.color.qk_button_destructive)
)

@Composable
private fun RowScope.destructiveActionButtonOnly(action: Dialog.Action) = Text(
  fontSize = 14.sp,
  text = action.text,
  lineHeight = 19.sp,
  color = colorResource(R.color.qk_button_destructive)
)

@Composable
private fun dialogText(dialog: Dialog) = Column(
  modifier = Modifier
    .fillMaxWidth()
    .verticalScroll(rememberScrollState()),
  horizontalAlignment = Alignment.CenterHorizontally
) {
  // Places the image and the description side by side above the message.
  Row(Modifier, Arrangement.End, Alignment.CenterVertically) {
    dialog.image?.let {
      Image(
        painter = painterResource(id = dialog.image!!),
        contentDescription = null,
        modifier = Modifier.size(64.dp)
      )
    }
    // Drawn even when both image and description are absent, leaving an 8dp gap.
    Spacer(Modifier.width(8.dp))
    dialog.description?.let {
      Text(
        fontSize = 14.sp,
        text = it,
        lineHeight = 19.sp
      )
    }
  }

  // Always inserted, so a 10dp gap appears above the message even if the row above is empty.
  Spacer(Modifier.height(10.dp))
  dialog.message?.let {
    Text(
      fontSize = 14.sp,
      text = it,
      lineHeight = 19.sp
    )
  }
}
