/*
 * Agent support screen with two tabs: a form that submits a new ticket, and a list of the agent's
 * tickets with a detail dialog. SupportViewModel holds three flows, submitState, ticketListState
 * and ticketDetailState. The composables here collect those flows and call the view model's
 * methods for fetching, opening, commenting and closing. The form's inputs live in remembered
 * local state and are handed to the submit click object and to an effect that runs on every change
 * of the submit state. The detail dialog shows whenever the detail state is anything but Idle.
 */
package com.example.orbitsales.ui.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.data.network.SupportCaseResponse
import com.example.orbitsales.theme.Blush
import com.example.orbitsales.ui.auth.FormSubmitClick

/** Agent support: a tab to open a new ticket and a tab listing the agent's tickets. */
@Composable
fun SupportScreen(onBack: NavActionLambda, viewModel: SupportViewModel = hiltViewModel()) {
    // Index 0 is New Ticket and 1 is My Tickets, the same order as the titles list passed below; a
    // plain remember starts it at 0 each time the screen enters composition.
    val selectedTab = remember { mutableStateOf(0) }
    // The Scaffold's padding goes to the content so the tabs and forms start below the top bar.
    Scaffold(topBar = { TopBarContent(onBack) }) { padding ->
        SupportScreenContent(padding, viewModel, selectedTab, listOf("New Ticket", "My Tickets"))
    }
}

/** Case types sent as case_type, with their labels. */
private val categories = listOf(
    "device_issue" to "Device Issue",
    "payment_issue" to "Payment Issue",
    "app_issue" to "App Issue",
    "account_issue" to "Account Issue",
    "other" to "Other",
)

/**
 * The new-ticket form: category menu, subject, description, callback checkbox, submit button and
 * the result message.
 */
@Composable
internal fun NewTicketForm(viewModel: SupportViewModel) {
    // Kept as a State rather than a delegated value, because the reset effect and the submit
    // button content take the State itself.
    val submitState = viewModel.submitState.collectAsState()
    // Starts on the first pair, device_issue; the selection holds the whole code-and-label pair.
    val selectedCategory = remember { mutableStateOf(categories[0]) }
    val menuExpanded = remember { mutableStateOf(false) }
    val subject = remember { mutableStateOf("") }
    val body = remember { mutableStateOf("") }
    // Checked asks the support team to call back, at any hour.
    val requestCallback = remember { mutableStateOf(false) }
    // Keyed on the submit state's value, so the effect restarts on each change, for example
    // Submitting to Success. Every form field and the category list go to SubmitResetEffect.
    LaunchedEffect(submitState.value) {
        SubmitResetEffect(submitState, subject, body, menuExpanded, selectedCategory, viewModel, categories)
    }
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box {
            // Opening only sets the flag; the DropdownMenu below reads it to show itself.
            OutlinedButton(onClick = { menuExpanded.value = true }, modifier = Modifier.fillMaxWidth()) {
                CategoryButtonText(selectedCategory)
            }
            // A tap outside the menu closes it and leaves the category as it was.
            DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                // The menu items get the expanded flag and the selection so a pick can update
                // both.
                CategoryDropdownItems(categories, menuExpanded, selectedCategory)
            }
        }
        // The subject stays on one line, while the description below is at least four lines tall.
        OutlinedTextField(subject.value, { subject.value = it }, Modifier.fillMaxWidth(), label = subjectLabel, singleLine = true)
        OutlinedTextField(body.value, { body.value = it }, Modifier.fillMaxWidth(), label = descriptionLabel, minLines = 4)
        // toggleable on the whole Row makes the label tappable too and announces the row as a
        // checkbox.
        Row(
            Modifier.toggleable(requestCallback.value, role = Role.Checkbox) { requestCallback.value = it },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null onCheckedChange keeps the box from handling clicks itself, so each tap
            // toggles once, through the row.
            Checkbox(checked = requestCallback.value, onCheckedChange = null)
            Text("Request a 24x7 callback", Modifier.padding(start = 8.dp))
        }
        // remember(viewModel) builds the click object once per view model. It gets the state
        // holders rather than copies of their values. The button is disabled while a submission is
        // in flight.
        Button(
            onClick = remember(viewModel) { FormSubmitClick(viewModel, selectedCategory, subject, body, requestCallback, 1) },
            modifier = Modifier.fillMaxWidth(),
            enabled = submitState.value !is SubmitTicketState.Submitting,
        ) {
            SubmitButtonContent(submitState)
        }
        // Success and Error show a message under the button; Idle and Submitting show nothing
        // here.
        when (val state = submitState.value) {
            is SubmitTicketState.Success -> SuccessMessage(state)
            is SubmitTicketState.Error -> ErrorMessage(state)
            else -> Unit
        }
    }
}

/**
 * The agent's tickets: a spinner, an error with retry, or the list; tapping a row loads that
 * ticket's details.
 */
@Composable
internal fun TicketList(viewModel: SupportViewModel) {
    val listState by viewModel.ticketListState.collectAsState()
    val detailState by viewModel.ticketDetailState.collectAsState()
    // Each branch fills the whole tab, so the three list states replace one another.
    when (val state = listState) {
        is TicketListState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        is TicketListState.Error -> Column(
            Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(state.message, color = Blush)
            // Retry calls fetchTickets again and leaves the rest to the list state it publishes.
            Button(onClick = { viewModel.fetchTickets() }, content = retryButtonContent)
        }
        is TicketListState.Success -> LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Rows are keyed by ticket id, so each row keeps its identity across refreshes; two
            // tickets with the same id would make LazyColumn throw.
            items(state.tickets, key = { it.id }) { ticket ->
                TicketRow(ticket) { viewModel.fetchTicketDetails(ticket.id) }
            }
        }
    }
    // Drawn after the list, so the dialog opens over any list state; Loading and Error open it
    // too.
    if (detailState != TicketDetailState.Idle) TicketDetail(detailState, viewModel)
}

@Composable
private fun TicketRow(ticket: SupportCaseResponse, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Row {
                // A null ticket number or status shows as empty text; weight(1f) pushes the status
                // to the right edge.
                Text(ticket.ticketNumber ?: "", Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
                Text(ticket.status ?: "", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
            }
            Text(ticket.subject ?: "", style = MaterialTheme.typography.bodyMedium)
            // Keeps at most the first ten characters of createdAt; a shorter string shows whole
            // and null shows empty.
            Text(ticket.createdAt?.take(10) ?: "", style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** The open ticket with its comments and a field for a follow-up comment. */
@Composable
private fun TicketDetail(state: TicketDetailState, viewModel: SupportViewModel) {
    // The dialog has no visibility flag of its own: both an outside tap and the close icon call
    // closeTicketDetail.
    Dialog(onDismissRequest = { viewModel.closeTicketDetail() }) {
        Surface(shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.surface) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The ticket number appears only once details have loaded; Loading, Error or a
                    // null number show "Ticket".
                    val title = (state as? TicketDetailState.Success)?.caseDetail?.ticketNumber ?: "Ticket"
                    Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                    IconButton(onClick = { viewModel.closeTicketDetail() }) { closeIcon() }
                }
                when (state) {
                    is TicketDetailState.Loading -> CircularProgressIndicator()
                    is TicketDetailState.Error -> Text(state.message, color = Blush)
                    is TicketDetailState.Success -> {
                        val case = state.caseDetail
                        Text(case.subject ?: "", style = MaterialTheme.typography.titleSmall)
                        // Case type and status joined by a bullet; a null side prints empty, so
                        // two nulls give " • ".
                        Text("${case.caseType ?: ""} • ${case.status ?: ""}", style = MaterialTheme.typography.bodySmall)
                        Text(case.description ?: "", style = MaterialTheme.typography.bodyMedium)
                        Text("Comments", style = MaterialTheme.typography.titleSmall)
                        // The comment list is capped at 240dp, so a long thread scrolls inside it
                        // and the reply field stays in view.
                        LazyColumn(Modifier.heightIn(max = 240.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            items(state.comments, key = { it.id }) { comment ->
                                Column {
                                    // The author shows the name, else the author type, else empty
                                    // text.
                                    Text(comment.authorName ?: comment.authorType ?: "", style = MaterialTheme.typography.labelMedium)
                                    Text(comment.commentText, style = MaterialTheme.typography.bodyMedium)
                                    // Like the list rows, only the first ten characters of the
                                    // comment's timestamp are shown.
                                    Text(comment.createdAt.take(10), style = MaterialTheme.typography.bodySmall)
                                }
                            }
                        }
                        // The draft is remembered inside the Success branch, so it is dropped
                        // whenever the state leaves Success.
                        var comment by remember { mutableStateOf("") }
                        // Send passes the case id and the current draft to addComment and then
                        // empties the field.
                        OutlinedTextField(
                            comment, { comment = it }, Modifier.fillMaxWidth(),
                            placeholder = followUpPlaceholder,
                            trailingIcon = {
                                IconButton(onClick = { viewModel.addComment(case.id, comment); comment = "" }) { sendIcon() }
                            },
                        )
                    }
                    is TicketDetailState.Idle -> Unit
                }
            }
        }
    }
}
